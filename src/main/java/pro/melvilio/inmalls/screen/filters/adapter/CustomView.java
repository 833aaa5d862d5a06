/*
 * A plain View subclass that only passes its Context up to View.
 */
package pro.melvilio.inmalls.screen.filters.adapter;

import android.content.Context;
import android.view.View;

public class CustomView extends View{
    public CustomView(Context context) {
        super(context);
    }

}
