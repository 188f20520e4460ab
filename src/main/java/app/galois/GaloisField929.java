/*
 * Builds power and logarithm tables once, so that multiplication and inversion modulo 929 become
 * table lookups, and shares the result through INSTANCE. The constant polynomials zero and one are
 * created last, after both tables are filled.
 */
package app.galois;

import ecc.ModulusPolynomial;

/**
 * Arithmetic in GF(929), using exponent and logarithm tables built from the generator 3.
 */
public final class GaloisField929 {
   public static final int FIELD_SIZE = 929;
   public static final GaloisField929 INSTANCE = new GaloisField929();
   public final ModulusPolynomial zero;
   public final ModulusPolynomial one;
   public final int[] exp;
   public final int[] log;

   public GaloisField929() {
      this.exp = new int[FIELD_SIZE];
      this.log = new int[FIELD_SIZE];
      int x = 1;

      int i;
      for(i = 0; i < FIELD_SIZE; ++i) {
         this.exp[i] = x;
         // x stays below 929, so x * 3 cannot overflow. The table starts exp[0]=1, exp[1]=3,
         // exp[2]=9. Because 929 is prime, exp[928] wraps back to 1.
         x = x * 3 % FIELD_SIZE;
      }

      // log[0] is never set and stays 0, and multiply and inverse both test for zero before
      // reading it.
      for(i = 0; i < 928; ++i) {
         this.log[this.exp[i]] = i;
      }

      this.zero = new ModulusPolynomial(this, new int[]{0});
      this.one = new ModulusPolynomial(this, new int[]{1});
   }

   public int add(int a, int b) {
      return (a + b) % FIELD_SIZE;
   }

   public int multiply(int a, int b) {
      if (a != 0 && b != 0) {
         // Exponents add modulo 928, e.g. multiply(3, 3) = exp[(1 + 1) % 928] = exp[2] = 9.
         int logSum = (this.log[a] + this.log[b]) % 928;
         return this.exp[logSum];
      } else {
         return 0;
      }
   }

   public int inverse(int a) {
      if (a == 0) {
         throw new ArithmeticException();
      } else {
         // Uses a^-1 = 3^(928 - log a). For example, inverse(1) reads exp[928], which is 1.
         return this.exp[928 - this.log[a]];
      }
   }
}
