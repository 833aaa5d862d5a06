package pro.melvilio.inmalls.custom_view_elements.tag;

public class LayoutContext {

    //this is used to keep track of how much tags we have on current line
    public int currentLineItemCount;

    /**
     * Returns an independent copy, so changing the clone's count leaves the original's untouched.
     */
    public static LayoutContext clone(LayoutContext layoutContext) {
        LayoutContext layoutContextClone = new LayoutContext();
        layoutContextClone.currentLineItemCount = layoutContext.currentLineItemCount;

        return layoutContextClone;
    }

}
