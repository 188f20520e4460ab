package validator

/**
 * Brazilian CPF numbers: eleven digits whose last two are check digits, written plain or as
 * 000.000.000-00.
 */
object CpfValidator {

    @JvmStatic
    fun isValidCpf(cpf: String?): Boolean {
        if (cpf == null) return false
        val digits = cpf.filter { it != '.' && it != '-' }
        if (digits.length != 11 || !digits.all { it in '0'..'9' }) return false
        // Numbers of one repeated digit pass the check-digit sums but are not issued.
        if (digits.all { it == digits[0] }) return false
        val d = digits.map { it - '0' }
        return checkDigit(d, 9) == d[9] && checkDigit(d, 10) == d[10]
    }

    private fun checkDigit(d: List<Int>, count: Int): Int {
        var sum = 0
        for (i in 0 until count) sum += d[i] * (count + 1 - i)
        val rest = sum * 10 % 11
        return if (rest == 10) 0 else rest
    }
}
