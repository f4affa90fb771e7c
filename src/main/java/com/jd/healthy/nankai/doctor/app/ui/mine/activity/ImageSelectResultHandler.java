/*
 * Turns the first picked image into a new doctor image by compressing it, uploading it, then
 * submitting the uploaded URL for audit. A progress dialog is shown first, and the final
 * subscriber dismisses it.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.ui.certify.panel.CertifyStep2Panel;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.util.ArrayList;
import java.util.List;

class ImageSelectResultHandler implements CertifyStep2Panel.MiddleSuccessResultHandler {

  final AvatarSaveSubscriber parent;

  ImageSelectResultHandler(AvatarSaveSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public void onImagesPicked(List<String> selectData) {
    // Only the first pick is used; an empty list makes get(0) throw IndexOutOfBoundsException.
    String img = UriUtils.toFileUrl(selectData.get(0));
    List<String> images = new ArrayList<>();
    images.clear();
    images.add(img);

    parent.activity.showProgress("提交中...");
    parent.activity.commonRepository.compressImg(images)
        .flatMap(new UploadImgFunc(this))
        .flatMap(new ImgUpdateFunc(this))
        .subscribe(new UpdateDocImgSubscriber(this));
  }
}
