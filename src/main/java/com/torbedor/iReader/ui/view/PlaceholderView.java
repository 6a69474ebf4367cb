/*
 * An empty package-private class with no fields or behavior.
 */
package com.torbedor.iReader.ui.view;

class PlaceholderView {}
