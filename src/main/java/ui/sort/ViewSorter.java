/*
 * Comparator whose ordering is fixed by kind: 0 compares ScoreConfig conditions, 1 compares
 * LauncherResource start times, and any other kind compares View objects by the float that x0_2.m
 * returns for each.
 */
package ui.sort;

import android.view.View;

import androidx.core.view.j1_2;
import androidx.core.view.x0_2;

import com.renvovia.android.infrastructure.component.biz.launcher.dto.LauncherResource;
import com.renvovia.common.perf.ScoreConfig;

import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.comparisons.ComparisonsKt;

public final class ViewSorter implements Comparator {
    public final int kind;

    public ViewSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                // compareValues places null before any non-null value, so entries without a
                // condition sort first.
                return ComparisonsKt.compareValues(((ScoreConfig) obj1).getCondition(), ((ScoreConfig) obj2).getCondition());
            case 1:
                // The same null-first rule applies, so resources without a start time sort first.
                return ComparisonsKt.compareValues(((LauncherResource) obj1).getStartTime(), ((LauncherResource) obj2).getStartTime());
            default:
                View view1 = (View) obj1;
                View view2 = (View) obj2;
                WeakHashMap viewMap = j1_2.a;
                float value1 = x0_2.m(view1);
                float value2 = x0_2.m(view2);

                // Views with the larger value come first.
                int result = 0;
                // Equal values, and any comparison involving NaN, give 0; e.g. 2.0 against 5.0
                // gives 1, placing the 5.0 view first.
                if (value1 > value2) {
                    result = -1;
                } else if (value1 < value2) {
                    result = 1;
                }
                return result;
        }
    }
}
