/*
 * Middle step of the image chain: passes the compressed image paths to the repository upload. The
 * upload emits a String that the next step uses as the image URL.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class UploadImgFunc implements Func1<List<String>, Observable<String>> {
  final ImageSelectResultHandler parent;

  UploadImgFunc(ImageSelectResultHandler parent) {
    this.parent = parent;
  }

  @Override
  public Observable<String> call(List<String> urls) {
    return parent.parent.activity.commonRepository.upload(urls);
  }
}
