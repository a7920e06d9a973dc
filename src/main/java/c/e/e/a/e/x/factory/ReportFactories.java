/*
 * Static entry points that each return a fresh instance of one of the three factories, never a
 * shared one.
 */
package c.e.e.a.e.x.factory;

public class ReportFactories {
    public static ReportFactory newDefaultFactory() {
        return new DefaultReportFactory();
    }

    public static ReportFactory newCmdFactory() {
        return new CmdReportFactory();
    }

    public static ReportFactory newExtendedFactory() {
        return new ExtendedReportFactory();
    }
}
