/*
 * Supplies the current ViewConfig to renderers that read view options.
 */
package app.vr.config;

public interface ConfigProvider {

    ViewConfig getConfig();
}
