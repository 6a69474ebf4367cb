package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * The reader's sign-in page, when it covers a screen. A web page's upload request goes to the page under it.
 */
public class LoginFragment extends BaseFragment {
}
