/*
 * Returns a new span object for the markdown node kind fixed by type. Most cases pass
 * configuration.b, cast to GoodsCardProp, to the constructor, and some add per-node values read
 * from props. Cases 3 and 7 use neither argument.
 */
package ui.markdown;

import androidx.camera.core.u0_2;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import markdownrender.CaptureListener;
import markdownspans.AddPhotoViewHolder;
import markdownspans.CronetInitHolder;
import markdownspans.EndIconClickListener;
import markdownspans.FocusChangeListener;
import markdownspans.LocaleManager;
import markdownstyle.GoodsCardProp;

// Builds the span object for one markdown node kind, selected by type.
public final class MarkdownSpanFactory {
    /**
     * Values 0 to 7 pick a specific span; any other value builds a FocusChangeListener with 1, the
     * same class case 0 builds with 0.
     */
    public final int type;

    public MarkdownSpanFactory(int i) {
        this.type = i;
    }

    /**
     * props must already hold the keys the chosen case reads, such as HEADING_LEVEL for case 4 or
     * LINK_DESTINATION for case 5.
     */
    public final Object create(u0_2 configuration, CaptureListener props) {
        switch (this.type) {
            case 0:
                return new FocusChangeListener((GoodsCardProp) configuration.b, 0);
            case 1:
                return new CronetInitHolder((GoodsCardProp) configuration.b);
            case 2:
                return new markdownspans.CaptureListener((GoodsCardProp) configuration.b);
            case 3:
                return new markdownspans.GoodsCardProp(0);
            case 4:
                return new AddPhotoViewHolder(
                        (GoodsCardProp) configuration.b, ((Integer) markdownstyle.CaptureListener.HEADING_LEVEL.get(props)).intValue());
            case 5:
                // Link spans also receive configuration.d, cast to linking.AddPhotoViewHolder.
                return new LinkSpan((GoodsCardProp) configuration.b, (String) markdownstyle.CaptureListener.LINK_DESTINATION.get(props), (linking.AddPhotoViewHolder) configuration.d);
            case 6:
                // Bullet items get their nesting level; every other item type is treated as
                // ordered and labelled with its number, e.g. 3 becomes "3." followed by a no-break
                // space.
                if (CoreProps.ListItemType.BULLET == markdownstyle.CaptureListener.LIST_ITEM_TYPE.get(props))
                    return new LocaleManager((GoodsCardProp) configuration.b,
                            ((Integer) markdownstyle.CaptureListener.BULLET_LEVEL.get(props)).intValue());
                Object number = markdownstyle.CaptureListener.ORDERED_NUMBER.get(props);
                return new EndIconClickListener((GoodsCardProp) configuration.b, String.valueOf(number).concat(".\u00a0"));
            case 7:
                return new markdownspans.GoodsCardProp(1);
            default:
                return new FocusChangeListener((GoodsCardProp) configuration.b, 1);
        }
    }
}
