/*
 * Base for platforms; keeps the app id and name for subclasses.
 */
package com.tencent.start.common.share.platform

abstract class AbsPlatform(protected val appId: String?, protected val appName: String?) : IPlatform
