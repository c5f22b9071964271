// Stand-in for MNImageBrowser's ImageBrowserConfig (com.maning.imagebrowserlibrary, not served
// here): the screen orientation the browser is asked for.
package com.maning.imagebrowserlibrary.model;

public class ImageBrowserConfig {
    public enum ScreenOrientationType {ScreenOrientation_Portrait}
}
