package cpf

/**
 * Checks a Brazilian CPF number by its two check digits.
 */
object CpfValidator {

    /**
     * [cpf] may carry the usual dots and dash. Eleven digits are needed, and a number of one
     * repeated digit (such as 111.111.111-11) is rejected although its check digits add up.
     */
    @JvmStatic
    fun isValid(cpf: String): Boolean {
        val digits = cpf.filter { it.isDigit() }.map { it - '0' }
        if (digits.size != 11 || digits.all { it == digits[0] }) {
            return false
        }
        return checkDigit(digits, 9) == digits[9] && checkDigit(digits, 10) == digits[10]
    }

    /** The check digit computed from the first [count] digits, with weights count + 1 down to 2. */
    private fun checkDigit(digits: List<Int>, count: Int): Int {
        var sum = 0
        for (i in 0 until count) {
            sum += digits[i] * (count + 1 - i)
        }
        val rest = sum * 10 % 11
        return if (rest == 10) 0 else rest
    }
}
