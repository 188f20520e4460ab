package lambdas

class BlockPairBuilder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var builder: BlockPair
}
