// Stand-in for the cloud config service that CloudConfigAPI asks: serves /cfg/get on 127.0.0.1,
// answering each asked biz type that the data file holds. The data file is one JSON object,
// biz type to value (a value that is not a string is sent as its JSON text); it is read on every
// request. A request that names no biz type is answered with ret_code 400.
package cfgservice

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class CfgService(private val dataFile: File, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The host to give CloudConfigAPI, e.g. http://127.0.0.1:8086 */
    val host: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/cfg/get") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split('&').associate {
                val (k, v) = (it.split('=', limit = 2) + "").take(2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            val bizTypes = query["biztypes"].orEmpty().split(',').filter { it.isNotEmpty() }
            val answer = if (bizTypes.isEmpty()) {
                buildJsonObject { put("ret_code", 400); put("msg", "no biztypes") }
            } else {
                val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
                buildJsonObject {
                    put("ret_code", 200)
                    putJsonObject("configs") {
                        for (bizType in bizTypes) {
                            val value = data[bizType] ?: continue
                            putJsonObject(bizType) {
                                put("value", if (value is JsonPrimitive && value.isString) value.content else value.toString())
                            }
                        }
                    }
                }
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
