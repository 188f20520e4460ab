package report

/**
 * One crash as the crash reporter keeps it until it is sent.
 */
class CrashReport
