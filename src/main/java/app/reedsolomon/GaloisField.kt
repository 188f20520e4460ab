package app.reedsolomon

/**
 * The finite field GF(size) built from a primitive polynomial, with log and antilog tables for
 * multiplication. generatorBase is the first power of alpha the Reed-Solomon generator uses.
 */
class GaloisField(private val primitive: Int, val size: Int, val generatorBase: Int) {

    val expTable = IntArray(size)
    private val logTable = IntArray(size)

    val zero: GaloisFieldPoly

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            x = x shl 1
            if (x >= size) {
                x = x xor primitive
            }
        }
        for (i in 0 until size - 1) {
            logTable[expTable[i]] = i
        }
        zero = GaloisFieldPoly(this, intArrayOf(0))
    }

    /**
     * coefficient * x^degree.
     */
    fun buildMonomial(degree: Int, coefficient: Int): GaloisFieldPoly {
        require(degree >= 0)
        if (coefficient == 0) return zero
        val coefficients = IntArray(degree + 1)
        coefficients[0] = coefficient
        return GaloisFieldPoly(this, coefficients)
    }

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }

    fun multiply(a: Int, b: Int): Int {
        if (a == 0 || b == 0) return 0
        return expTable[(logTable[a] + logTable[b]) % (size - 1)]
    }

    override fun toString(): String = "GF(0x${Integer.toHexString(primitive)},$size)"
}
