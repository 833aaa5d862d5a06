/*
 * Declares the owner search screen's view and presenter pair, with the presenter bound to that
 * view type through BasePresenter.
 */
package pro.melvilio.inmalls.screen.inowner_search;

import pro.melvilio.inmalls.screen.common.BasePresenter;
import pro.melvilio.inmalls.screen.common.BaseView;

public interface INOwnerSearchMvpContract  {

    interface View extends BaseView {
        void setCategoryTypeList();
    }

    interface Presenter extends BasePresenter<View> {
        void getINOwners(int categoryType);
        void startCategorySearchList();

    }
}
