package page

/**
 * A business page (RenvoviaBizActivity and its kind).
 */
interface BizPage
