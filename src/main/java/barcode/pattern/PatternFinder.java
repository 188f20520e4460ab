/*
 * Locates a guard bar pattern in a BitMatrix and reports its bounding corners. findGuardPattern
 * scans one row for alternating set and unset runs whose widths match the pattern, using
 * patternVariance to score each candidate. findPatternCorners probes every fifth row for a first
 * hit and walks up to the topmost row that still matches. It then follows the pattern downward
 * while tolerating gaps and small sideways drift, and discards the result when it spans too few
 * rows. The caller-supplied counters array is reused across calls and is cleared at the start of
 * each scan.
 */
package barcode.pattern;

import com.google.zxing.ResultPoint;

import java.util.Arrays;

import com.google.zxing.common.BitMatrix;

public abstract class PatternFinder {

    public static final int[] CODE_ORDER_A = new int[]{0, 4, 1, 5};
    public static final int[] CODE_ORDER_B = new int[]{6, 2, 7, 3};
    public static final int[] GUARD_START = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] GUARD_CENTER = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final int[] ROTATION_DEGREES = new int[]{0, 180, 270, 90};

    /**
     * Returns [start, end] of the first run sequence in the row that scores under 0.42, or null.
     * counters must be as long as pattern. The first run counts set pixels, and the colour
     * alternates after that.
     */
    public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern, int[] counters)
    {
        Arrays.fill(counters, 0, counters.length, 0);
        // Step left over at most 3 set pixels so the start of the pattern is not missed.
        int pixelDrift = 0;
        while (matrix.get(column, row) && column > 0) {
            int nextDrift = pixelDrift + 1;
            if (pixelDrift >= 3) {
                break;
            }
            column--;
            pixelDrift = nextDrift;
        }
        int patternStart = column;
        int patternLength = pattern.length;
        boolean isWhite = false;
        int[] result = null;
        int counterPosition = 0;
        while (column < width) {
            // The pixel matches the current run colour, so the current run grows.
            if (matrix.get(column, row) != isWhite) {
                counters[counterPosition] = (counters[counterPosition] + 1);
                column++;
            } else if (counterPosition == (patternLength - 1)) {
                if (patternVariance(counters, pattern) < 0.42F) {
                    result = new int[]{patternStart, column};
                    break;
                }
                // On a miss the window slides by two runs to keep its first run set-coloured. With
                // 8 counters, [a,b,c,d,e,f,g,h] becomes [c,d,e,f,g,h,1,0], and the start moves
                // right by a+b pixels.
                patternStart += (counters[0] + counters[1]);
                System.arraycopy(counters, 2, counters, 0, (counterPosition - 1));
                counters[(counterPosition - 1)] = 0;
                counters[counterPosition] = 0;
                counterPosition = (counterPosition - 1);
                counters[counterPosition] = 1;
                isWhite = !isWhite;
                column++;
            } else {
                counterPosition++;
                counters[counterPosition] = 1;
                isWhite = !isWhite;
                column++;
            }
        }
        if (result != null) {
            return result;
        }
        // The row ended while the last run was still open, so that final window is scored once; a
        // match ends at column-1, the row's last pixel.
        if ((counterPosition != (patternLength - 1)) || (patternVariance(counters, pattern) >= 0.42F)) {
            return null;
        }
        return new int[]{patternStart, (column - 1)};
    }

    /**
     * Returns four points: top-left and top-right, then bottom-left and bottom-right, or all nulls
     * when the match spans fewer than minRowCount rows.
     */
    public static ResultPoint[] findPatternCorners(BitMatrix matrix, int height, int width, int startRow, int startColumn, int minRowCount, int[] pattern)
    {
        ResultPoint[] corners = new ResultPoint[4];
        int[] counters = new int[(pattern).length];
        int found = 0;
        while (startRow < height) {
            int[] location = findGuardPattern(matrix, startColumn, startRow, width, pattern, counters);
            if (location != null) {
                // Walk upwards to the first row that still contains the pattern.
                while (startRow > 0) {
                    int[] previousLocation = findGuardPattern(matrix, startColumn, --startRow, width, pattern, counters);
                    if (previousLocation != null) {
                        location = previousLocation;
                        continue;
                    } else {
                        ++startRow;
                        break;
                    }
                }
                corners[0] = new ResultPoint(((float) location[0]), ((float) startRow));
                corners[1] = new ResultPoint(((float) location[1]), ((float) startRow));
                found = 1;
                break;
            }
            // Rows are sampled five apart until a first hit, then refined upward.
            startRow += 5;
        }
        int stopRow = startRow + 1;
        if (found != 0) {
            int[] previousRowLocation = new int[]{(int) corners[0].getX(), (int) corners[1].getX()};
            int skippedRowCount = 0;
            int maxSkippedRows = 25;
            while (stopRow < height) {
                int[] location = findGuardPattern(matrix, previousRowLocation[0], stopRow, width, pattern, counters);
                // A row is accepted only if both ends stay within 5 pixels of the last accepted
                // row, so slow drift is followed but jumps are not.
                if ((location == null) || ((Math.abs((previousRowLocation[0] - location[0])) >= 5) || (Math.abs((previousRowLocation[1] - location[1])) >= 5))) {
                    // The loop tolerates 26 consecutive misses and stops on the 27th.
                    if (skippedRowCount > maxSkippedRows) {
                        break;
                    }
                    ++skippedRowCount;
                    ++stopRow;
                } else {
                    previousRowLocation = location;
                    skippedRowCount = 0;
                    ++stopRow;
                }
            }
            // Steps back to the last accepted row. For example, if row 40 is accepted and rows 41
            // to 66 miss, the miss at 67 breaks the loop with 26 skipped, and 67 - 27 = 40.
            stopRow -= (skippedRowCount + 1);
            corners[2] = new ResultPoint(((float) previousRowLocation[0]), ((float) stopRow));
            corners[3] = new ResultPoint(((float) previousRowLocation[1]), ((float) stopRow));
        }
        // The span is measured as a row difference; when nothing was found, the corners are
        // already null.
        if ((stopRow - startRow) < minRowCount) {
            Arrays.fill(corners, null);
        }
        return corners;
    }

    // Mean deviation of the counters from the scaled pattern, or infinity when they cannot match.
    public static float patternVariance(int[] counters, int[] pattern)
    {
        int numCounters = counters.length;
        int index = 0;
        int total = 0;
        while (index < numCounters) {
            total += counters[index];
            index += 1;
        }
        int patternIndex = 0;
        int patternLength = 0;
        while (patternIndex < numCounters) {
            patternLength += pattern[patternIndex];
            patternIndex += 1;
        }
        // Fewer pixels than modules cannot form the pattern.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (((float) total)) / (((float) patternLength));
        float maxIndividualVariance = 0.8F * unitBarWidth;
        float totalVariance = 0.0F;
        int position = 0;
        while (position < numCounters) {
            int counter = counters[position];
            float scaledPattern = (((float) pattern[position])) * unitBarWidth;
            float counterWidth = (((float) counter));
            float variance;
            if (counterWidth > scaledPattern) {
                variance = counterWidth - scaledPattern;
            } else {
                variance = scaledPattern - counterWidth;
            }
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
            position += 1;
        }
        return totalVariance / (((float) total));
    }
}
