package exception.report;

/**
 * Empty package-private class with no fields or methods.
 */
class Placeholder {

}
