// Stand-in for the Android support library's Fragment (android.support.v4.app), run by the framework's android.app.Fragment.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * As in the support library, getActivity() returns the FragmentActivity (the framework's
 * android.app.Fragment.getActivity() is final and returns Activity), so this Fragment is not an
 * android.app.Fragment itself: the framework's FragmentManager runs its {@link Host}, which hands
 * each lifecycle call on to it.
 */
public class Fragment {

    final Host host = new Host();
    private Bundle arguments;

    /** The framework fragment that the framework's FragmentManager holds for this Fragment. */
    public static class Host extends android.app.Fragment {
        Fragment fragment;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (fragment != null) {
                fragment.onCreate(savedInstanceState);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment == null ? null : fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (fragment != null) {
                fragment.onActivityCreated(savedInstanceState);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (fragment != null) {
                fragment.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (fragment != null) {
                fragment.onPause();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (fragment != null) {
                fragment.onDestroyView();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (fragment != null) {
                fragment.onDestroy();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public Fragment() {
        host.fragment = this;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public final FragmentManager getFragmentManager() {
        return host.getFragmentManager() == null ? null : new FragmentManager(host.getFragmentManager());
    }

    public Context getContext() {
        return host.getContext();
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return host.getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return host.getView();
    }

    public final boolean isAdded() {
        return host.isAdded();
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
