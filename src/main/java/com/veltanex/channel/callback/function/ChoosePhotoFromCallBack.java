package com.veltanex.channel.callback.function;

/**
 * Where the user wants the photo from.
 */
public interface ChoosePhotoFromCallBack {

    /**
     * @param isCamera true for the camera, false for the gallery
     */
    void onChooseResult(boolean isCamera);

}
