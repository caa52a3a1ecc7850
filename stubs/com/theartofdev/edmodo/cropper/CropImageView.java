// Stand-in for the image cropper (not served by any registry here): only the settings types that the crop screen
// is started with.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }

    public enum CropShape {
        OVAL
    }
}
