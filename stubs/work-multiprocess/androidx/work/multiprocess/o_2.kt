// Stand-in for work-multiprocess's remote callback type (not served).
package androidx.work.multiprocess

interface o_2
