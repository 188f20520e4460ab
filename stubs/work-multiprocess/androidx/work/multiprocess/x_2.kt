// Stand-in for work-multiprocess's remote callback (not served), one kind of o_2.
package androidx.work.multiprocess

interface x_2 : o_2
