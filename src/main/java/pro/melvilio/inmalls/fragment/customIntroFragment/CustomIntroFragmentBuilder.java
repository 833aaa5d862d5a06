/*
 * Fluent builder: setScreenItem records which intro slide (0 to 2) to show, and build passes the
 * builder to CustomIntroFragment.createInstance.
 */
package pro.melvilio.inmalls.fragment.customIntroFragment;

public class CustomIntroFragmentBuilder {

    protected int screenItem;

    public CustomIntroFragmentBuilder setScreenItem(int screenItem) {
        this.screenItem = screenItem;
        return this;
    }

    public CustomIntroFragment build() {
        return CustomIntroFragment.createInstance(this);
    }

}
