// Parts of SwitchComparator.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of SwitchComparator.kt where it stood.

// from line 62:
            5 -> {
                // Compares cache files by the first CacheFileNames.PREFIX_LENGTH characters of
                // their names only, so names that differ after the prefix compare as equal; a name
                // shorter than the prefix makes substring throw.
                val n1 = (lhs as File).name.substring(0, CacheFileNames.PREFIX_LENGTH)
                val n2 =
                    (rhs as File).name.substring(0, CacheFileNames.PREFIX_LENGTH)
                return n1.compareTo(n2)
            }

            /**
             * Orders items by key, ascending.
             */
            6 -> return (lhs as KeyedListItem).key.compareTo((rhs as KeyedListItem).key)
            7 -> {
                // Compares rhs against lhs, so higher scores sort first; equal scores fall back to
                // firstKey, then secondKey, both ascending. For example, scores 5 and 3 give
                // 3.compareTo(5) < 0, so the score-5 entry comes first.
                var comp = (rhs as RankedEntry).score.compareTo((lhs as RankedEntry).score)
                if (comp == 0) {
                    comp = lhs.firstKey.compareTo(rhs.firstKey)
                    if (comp == 0) comp = lhs.secondKey.compareTo(rhs.secondKey)
                }
                return comp
            }

            8 -> {
                // Sorts by weight, heaviest first. Unlike arm 7, ties are also broken in reverse
                // on firstKey, then secondKey, because rhs is the receiver.
                var comp = (rhs as RankedEntry).weight.compareTo((lhs as RankedEntry).weight)
                if (comp == 0) {
                    comp = rhs.firstKey.compareTo(lhs.firstKey)
                    if (comp == 0) comp = rhs.secondKey.compareTo(lhs.secondKey)
                }
                return comp
            }

            9 -> return Uuid.a(lhs as Uuid, rhs as Uuid)
            10 -> return DumpArchiveInputStream.a(
                lhs as DumpArchiveEntry,
                rhs as DumpArchiveEntry
            )

            11 -> return ClassBands.b(lhs, rhs)
            12 -> return PackingUtils.a(lhs, rhs)

            13 -> return IcBands.a(lhs, rhs)
            14 -> return ClassConstantPool.b(lhs, rhs)
            15 -> return ClassConstantPool.c(lhs, rhs)
            16 -> return ClassConstantPool.a(lhs, rhs)
            /**
             * Each side is a list ranked by the priority of its first element, ascending; an empty
             * list makes the [0] lookup throw.
             */
            17 -> return ((lhs as List<*>)[0] as SelectionCandidate).priority
                .compareTo(((rhs as List<*>)[0] as SelectionCandidate).priority)

            18 -> {
                val first = lhs as ScoredCandidate
                val second = rhs as ScoredCandidate
                // Candidates are compared field by field in the order listed. preferredOrder and
                // fallbackOrder are passed Guava's natural ordering reversed.
                val chain = u1_2.a.d(first.isPreferred, second.isPreferred)
                    .c(first.preferredOrder, second.preferredOrder, Ordering.natural<Comparable<*>>().reverse<Comparable<*>>())
                    .a(first.primaryScore, second.primaryScore)
                    .a(first.secondaryScore, second.secondaryScore)
                    .d(first.hasSecondaryMatch, second.hasSecondaryMatch)
                    .a(first.tertiaryScore, second.tertiaryScore)
                    .d(first.hasTertiaryMatch, second.hasTertiaryMatch)
                    .d(first.meetsConstraints, second.meetsConstraints)
                    .d(first.hasFallbackMatch, second.hasFallbackMatch)
                    .c(first.fallbackOrder, second.fallbackOrder, Ordering.natural<Comparable<*>>().reverse<Comparable<*>>())
                val extendedChain = chain.d(first.hasExtraMatch, second.hasExtraMatch)
                    .d(first.hasExtraSupport, second.hasExtraSupport)
                // extraScore is added to the chain only when the first candidate has both
                // hasExtraMatch and hasExtraSupport; the second candidate's flags play no part in
                // this choice.
                return (if (first.hasExtraMatch && first.hasExtraSupport)
                    extendedChain.a(first.extraScore, second.extraScore)
                else extendedChain).f()
            }

            19 -> {
                val first = lhs as ScoredCandidate
                val second = rhs as ScoredCandidate
                // The first candidate's flags pick the direction for both value comparisons:
                // VALUE_ORDERING when it meets constraints and is preferred, otherwise its
                // reverse.
                val ordering: Ordering<*> = if (first.meetsConstraints && first.isPreferred) SelectionOrderings.VALUE_ORDERING
                else SelectionOrderings.VALUE_ORDERING.reverse()
                return u1_2.a.c(first.primaryValue, second.primaryValue, ordering)
                    .c(first.secondaryValue, second.secondaryValue, ordering).f()
            }

            /**
             * Higher priority sorts first, since rhs is the receiver.
             */
            20 -> return ((rhs as PrioritizedItem).priority).compareTo((lhs as PrioritizedItem).priority)
