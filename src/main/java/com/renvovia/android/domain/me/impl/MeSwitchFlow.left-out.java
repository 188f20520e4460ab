// Parts of MeSwitchFlow.java left out of the build: kinds, arms and members that nothing in the app builds.
// They copy a served library's own code and call its private or internal members, or were written
// for another version of their callers, so they can't compile here (the README names these files).
// Each block names the line of MeSwitchFlow.java where it stood.

// from line 48 (kinds 1 and 2: nothing constructs them; the paging copy has no LoadResultPageCollector/PageDataCollector):
import com.renvovia.android.libray.paging.LoadResultPageCollector;
import com.renvovia.android.libray.paging.MappedFlow;
import com.renvovia.android.libray.paging.PageDataCollector;

            case 1: {
                LoadResultPageCollector pagingCollector = new LoadResultPageCollector(collector);
                Object collectResult =
                        ((MappedFlow) source).collect(pagingCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
            case 2: {
                PageDataCollector pagingCollector = new PageDataCollector(collector);
                Object collectResult =
                        ((MeSwitchFlow) source).collect(pagingCollector, continuation);
                return collectResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                        ? collectResult
                        : Unit.INSTANCE;
            }
