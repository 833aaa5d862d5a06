/*
 * An activity base that shows fragments in the main_fragment_container view, either reusing a
 * fragment found by tag or creating a new one. Most start methods get an instance from
 * createFragment, may attach an argument Bundle, and pass it to one of four private transaction
 * helpers. The helpers differ in whether they replace or add, and in whether and under what name
 * they push a back-stack entry. onCreate must run first because it sets the context and fragment
 * manager every other method uses. popTransactionFromBackStack and getCurrentFragment read the
 * same container to decide whether Back pops a transaction or finishes the activity.
 */
package pro.melvilio.inmalls.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import pro.melvilio.inmalls.R;

public class FragmentFactory extends AppCompatActivity {
    private static final String TAG = "FragmentFactory";

    /**
     * Application context, used when instantiating fragments so they do not hold this activity.
     */
    protected Context mContext;

    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Replaces the container with a fragment tagged by class name. A new instance gets a
     * back-stack entry, while an instance the manager already holds is swapped in without one, so
     * Back will not undo that swap.
     */
    public Fragment startFragmentReplace(Class fragmentClass) {
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentClass.getName());
        boolean isNotCreated = fragment == null;
        if (isNotCreated) {
            fragment = createFragment(fragmentClass);
            // A freshly created instance is never added yet, so it is not visible and this branch
            // always runs.
            if (!fragment.isVisible()) {
                beginTransactionReplace(fragment);
            }
        } else {
            beginTransactionNoBackStackReplace(fragment);
        }
        return fragment;
    }

    /**
     * If a fragment with the class-name tag already exists, it is returned with no transaction at
     * all, and the container is left unchanged.
     */
    public Fragment startFragmentReplaceNoBackstack(Class fragmentClass) {
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentClass.getName());
        boolean isNotCreated = fragment == null;
        if (isNotCreated) {
            fragment = createFragment(fragmentClass);
            beginTransactionNoBackStackReplace(fragment);
        }
        return fragment;
    }

    /**
     * Passes the category type plus IS_CATEGORY_TYPE=true, and names both the tag and the
     * back-stack entry after backStackName.
     */
    public Fragment startCategoryTypeFragmentReplaceWithBackStackName(Class fragmentClass, int categoryType, String backStackName) {
        Fragment fragment = createFragment(fragmentClass);
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", categoryType);
        bundle.putBoolean("IS_CATEGORY_TYPE", true);
        fragment.setArguments(bundle);
        // If createFragment returned the instance already showing, no transaction runs and that
        // instance is returned.
        if (!fragment.isVisible()) {
            beginTransactionWithBackStackReplace(fragment, backStackName);
        }
        return fragment;
    }

    public Fragment startCategoryTypeFragmentReplace(Class fragmentClass, int categoryType) {
        Fragment fragment = createFragment(fragmentClass);
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", categoryType);
        fragment.setArguments(bundle);
        if (!fragment.isVisible()) {
            beginTransactionReplace(fragment);
        }
        return fragment;
    }

    public Fragment startFilteredINOwnersList(Class fragmentClass, Bundle bundle) {
        Fragment fragment = createFragment(fragmentClass);
        fragment.setArguments(bundle);
        if (!fragment.isVisible()) {
            beginTransactionReplace(fragment);
        }
        return fragment;
    }

    /**
     * Uses the given fragment as is and skips createFragment, so no tag lookup or reuse happens.
     */
    public Fragment startFilteredINOwnersList(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        if (!fragment.isVisible()) {
            beginTransactionReplace(fragment);
        }
        return fragment;
    }

    public Fragment startINOwnersByCategoryType(Class fragmentClass, int categoryType, String fragmentTag) {
        Fragment fragment = createFragment(fragmentClass);
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", categoryType);
        bundle.putBoolean("IS_CATEGORY_TYPE", true);
        fragment.setArguments(bundle);
        if (!fragment.isVisible()) {
            beginTransactionWithBackStackReplace(fragment, fragmentTag);
        }
        return fragment;
    }

    /**
     * The tag and back-stack name are the category with "_filtered" appended, e.g. "food" gives
     * "food_filtered". In the visible case, the fragment returned is the one already shown, not
     * the instance added in the else branch.
     */
    public Fragment startCategoryTypeFragmentWithSpecifiedCategoryReplace(Class fragmentClass, int categoryType, String category) {
        Fragment fragment = createFragment(fragmentClass);
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", categoryType);
        bundle.putString("CATEGORY", category);
        fragment.setArguments(bundle);
        if (!fragment.isVisible()) {
            beginTransactionWithBackStackReplace(fragment, category + "_filtered");
        } else {
            // The shown instance is already added, so a new one is added over it.
            beginTransactionWithBackStackAdd(Fragment.instantiate(mContext, fragmentClass.getName(), bundle), category + "_filtered");
        }
        return fragment;
    }

    /**
     * Arguments are attached and the transaction made only when the fragment is not visible. The
     * class name serves as both tag and back-stack name.
     */
    public Fragment startFragmentWithArguments(Class fragmentClass, Bundle bundle) {
        Fragment fragment = createFragment(fragmentClass);
        if (!fragment.isVisible()) {
            fragment.setArguments(bundle);
            beginTransactionWithBackStackReplace(fragment, fragmentClass.getName());
        }
        return fragment;
    }

    /**
     * Unlike the two-argument overload, this one always commits, whatever the fragment's
     * visibility.
     */
    public Fragment startFragmentWithArguments(Class fragmentClass, Bundle bundle, String fragmentTag) {
        Fragment fragment = createFragment(fragmentClass);
        fragment.setArguments(bundle);
        beginTransactionWithBackStackReplace(fragment, fragmentTag);
        return fragment;
    }

    /**
     * Reuses the fragment tagged with the class name unless none exists, or unless the back stack
     * holds more than three entries and the newest fragment has a different tag. Example: with 4
     * entries, X found but Y last, a new X is instantiated. With 2 entries the found X is reused
     * even if Y is last.
     */
    public Fragment createFragment(Class fragmentClass) {
        Fragment fragment = mFragmentManager.findFragmentByTag(fragmentClass.getName());
        boolean isLastFragmentAdded = false;

        if (mFragmentManager.getBackStackEntryCount() > 0) {
            // Takes the tag of the last fragment in the manager's list as the most recently added
            // one.
            String lastFragmentTag = mFragmentManager.getFragments().get(mFragmentManager.getFragments().size() - 1).getTag();
            if (lastFragmentTag != null) {
                isLastFragmentAdded = lastFragmentTag.equals(fragmentClass.getName());
            }
        }

        fragment = fragment == null || (!isLastFragmentAdded && mFragmentManager.getBackStackEntryCount() > 3)
                ? Fragment.instantiate(mContext, fragmentClass.getName())
                : fragment;

        return fragment;
    }

    /**
     * All helpers commit with commitAllowingStateLoss, so they still run after the activity has
     * saved its state, but such a change can be missing after the activity is restored.
     */
    private Fragment beginTransactionReplace(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.main_fragment_container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getTag())
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * No back-stack entry is created, so Back cannot reverse this replacement.
     */
    private Fragment beginTransactionNoBackStackReplace(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.main_fragment_container, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The tag and back-stack name are the same string, which is what popTransactionFromBackStack
     * compares.
     */
    private Fragment beginTransactionWithBackStackReplace(Fragment fragment, String backStackTag) {
        mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.main_fragment_container, fragment, backStackTag)
                .addToBackStack(backStackTag)
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Adds rather than replaces, so the previous fragment stays in the container beneath the new
     * one.
     */
    private Fragment beginTransactionWithBackStackAdd(Fragment fragment, String backStackTag) {
        mFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .add(R.id.main_fragment_container, fragment, backStackTag)
                .addToBackStack(backStackTag)
                .commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Pops only when there are at least two entries and the current fragment's tag matches the top
     * entry's name. Otherwise the activity finishes. Example: 2 entries with the top named
     * "food_filtered" and a current tag of "food_filtered" causes a pop, while 0 or 1 entries
     * always finish.
     */
    public void popTransactionFromBackStack() {
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        // проверка на добавленный фрагмент в бэкстек
        boolean isLastFragmentInBackStack = backStackEntryCount > 0 && !getCurrentFragment().getTag().equals(mFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName());
        if (backStackEntryCount > 1 && !isLastFragmentInBackStack) {
            mFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Returns whatever fragment now occupies the main container, or null if it is empty.
     */
    public Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentById(R.id.main_fragment_container);
    }
}
