// Parts of SortComparator.kt left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of SortComparator.kt where it stood.

// from line 75:
            6 -> {
                val left = lhs as List<TrackCandidate>
                val right = rhs as List<TrackCandidate>
                // Lists are ordered by their best candidate under comparator 18, then by size,
                // then by their best candidate under comparator 19. Collections.max throws
                // NoSuchElementException on an empty list.
                return u1_2.a
                    .c(
                        Collections.max(left, CrashReportDataFactory(18) as Comparator<TrackCandidate>) as TrackCandidate,
                        Collections.max(right, CrashReportDataFactory(18) as Comparator<TrackCandidate>) as TrackCandidate,
                        CrashReportDataFactory(18) as Comparator<TrackCandidate>
                    )
                    .a(left.size, right.size)
                    .c(
                        Collections.max(left, CrashReportDataFactory(19) as Comparator<TrackCandidate>) as TrackCandidate,
                        Collections.max(right, CrashReportDataFactory(19) as Comparator<TrackCandidate>) as TrackCandidate,
                        CrashReportDataFactory(19) as Comparator<TrackCandidate>
                    ).f()
            }

            7 -> {
                // Lists are ordered by their largest score. An empty list throws
                // NoSuchElementException.
                val leftBest = Collections.max(lhs as List<Comparable<Any>>) as TrackScore
                return leftBest.compareWith(Collections.max(rhs as List<Comparable<Any>>) as TrackScore)
            }

            8 -> {
                return TrackOrdering.compareLists(lhs as List<*>, rhs as List<*>)
            }

            9 -> {
                return (lhs as FrequencyRange).start - (rhs as FrequencyRange).start
            }

            10 -> {
                // Float.compare puts NaN after every other value and -0.0 before 0.0.
                return java.lang.Float.compare((lhs as FrequencyRange).name, (rhs as FrequencyRange).name)
            }

