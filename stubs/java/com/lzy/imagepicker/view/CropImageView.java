// Stands in for ImagePicker's CropImageView; only its crop shape enum is used here.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
