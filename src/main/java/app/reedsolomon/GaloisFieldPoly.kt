/*
 * Represents a polynomial over a field of characteristic 2 as a coefficient array; every operation
 * builds a new instance through the constructor, which trims leading zeros, so degree and zero
 * tests stay valid. Both operands of addition and multiplication must share one field.
 */
package app.reedsolomon

/**
 * A polynomial over a GaloisField. coefficients run from the highest degree term down to the
 * constant term, without leading zeros (except for the zero polynomial itself).
 */
class GaloisFieldPoly(val field: GaloisField, coefficients: IntArray) {

    val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        var firstNonZero = 0
        // The scan stops at the last index, so [0,0,3] becomes [3] and an all-zero array keeps a
        // single 0.
        while (firstNonZero < coefficients.size - 1 && coefficients[firstNonZero] == 0) firstNonZero++
        this.coefficients = if (firstNonZero == 0) coefficients else coefficients.copyOfRange(firstNonZero, coefficients.size)
    }

    fun degree(): Int = coefficients.size - 1

    /**
     * Valid only because trimming leaves a zero leading coefficient solely in the zero polynomial.
     */
    fun isZero(): Boolean = coefficients[0] == 0

    /**
     * Counts from the end: for [5,0,7], degree 0 gives 7 and degree 2 gives 5.
     */
    fun getCoefficient(degree: Int): Int = coefficients[coefficients.size - 1 - degree]

    /**
     * Addition and subtraction are the same in a field of characteristic 2: coefficient-wise XOR.
     */
    fun addOrSubtract(other: GaloisFieldPoly): GaloisFieldPoly {
        require(field == other.field) { "GaloisFieldPolys do not have same GaloisField field" }
        if (isZero()) return other
        if (other.isZero()) return this
        val (smaller, larger) = if (coefficients.size > other.coefficients.size) {
            other.coefficients to coefficients
        } else {
            coefficients to other.coefficients
        }
        val sum = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        // Low-order ends are aligned and the larger array's extra high terms are copied unchanged,
        // so [1,2,3] plus [4,5] gives [1,6,6].
        System.arraycopy(larger, 0, sum, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sum[i] = smaller[i - lengthDiff] xor larger[i]
        }
        return GaloisFieldPoly(field, sum)
    }

    fun multiply(other: GaloisFieldPoly): GaloisFieldPoly {
        require(field == other.field) { "GaloisFieldPolys do not have same GaloisField field" }
        if (isZero() || other.isZero()) return field.zero
        val a = coefficients
        val b = other.coefficients
        val product = IntArray(a.size + b.size - 1)
        for (i in a.indices) {
            for (j in b.indices) {
                // Terms with the same i+j accumulate by XOR, the field's addition.
                product[i + j] = product[i + j] xor field.multiply(a[i], b[j])
            }
        }
        return GaloisFieldPoly(field, product)
    }

    /**
     * This polynomial times coefficient * x^degree.
     */
    fun multiplyByMonomial(degree: Int, coefficient: Int): GaloisFieldPoly {
        require(degree >= 0)
        if (coefficient == 0) return field.zero
        // The last degree slots stay zero from IntArray's initialization, which shifts every term
        // up by degree.
        val product = IntArray(coefficients.size + degree)
        for (i in coefficients.indices) {
            product[i] = field.multiply(coefficients[i], coefficient)
        }
        return GaloisFieldPoly(field, product)
    }
}
