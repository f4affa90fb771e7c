/*
 * Last step of the image chain: wraps the uploaded URL in an update request and returns the
 * repository's Boolean result for the audited update.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocImgRequest;

import rx.Observable;
import rx.functions.Func1;

class ImgUpdateFunc implements Func1<String, Observable<Boolean>> {
  final ImageSelectResultHandler parent;

  ImgUpdateFunc(ImageSelectResultHandler parent) {
    this.parent = parent;
  }

  @Override
  public Observable<Boolean> call(String url) {
    UpdateDocImgRequest request = new UpdateDocImgRequest();
    request.img = url;
    return parent.parent.activity.docRepository.updateWithAudit(request);
  }
}
