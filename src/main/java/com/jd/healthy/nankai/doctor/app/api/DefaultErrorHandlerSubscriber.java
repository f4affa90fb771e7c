/*
 * Turns any error from an RxJava stream into user feedback, followed by one closing callback.
 * onError records the HTTP status or the business code and message. handlerError then picks a
 * toast or hook by exception type and, for business errors, by the ErrorCode the code maps to, and
 * onErrorCompleted always runs last. Subclasses provide onNext and onErrorCompleted, and can
 * override onErrorHandler to claim a business error first, onErrorHandled to act on codes routed
 * to them, and isAllowLogMsg to hide server messages. SubErrorHandlerOnSubscribe runs a similar
 * classification when subscribed, keyed partly on the root cause, and only shows toasts and writes
 * logs.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import app.lifecycle.LoggerHolder;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Observable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public  abstract class DefaultErrorHandlerSubscriber<T> extends Subscriber<T> {


  /**
   * Set by onError before handlerError and onErrorCompleted run, so subclass code called from
   * either can read them.
   */
  private int httpExceptionCode;
  private int logicalCode;
  private String logicalMsg;

  /** The HTTP status of the last failed call, 0 if it failed otherwise. */
  public int getHttpExceptionCode() {
    return httpExceptionCode;
  }

  /** The business code of the last call refused by the server, 0 if none was. */
  public int getLogicalCode() {
    return logicalCode;
  }

  /**
   * Stays null unless the error was a BusinessException.
   */
  public String getLogicalMsg() {
    return logicalMsg;
  }

  @Override public void onError(Throwable e) {
    e.printStackTrace();
    if (e instanceof HttpException) {
      httpExceptionCode = ((HttpException) e).code();
    } else if (e instanceof BusinessException) {
      logicalMsg = ((BusinessException) e).mBusinessMsg;
      // A null or non-numeric business code leaves 0: "1001" gives 1001, while "E12" gives 0. The
      // original string code is still what the hooks receive.
      try {
        logicalCode = Integer.parseInt(((BusinessException) e).mBusinessCode);
      } catch (NumberFormatException ignored) {
        logicalCode = 0;
      }
    }
    // onErrorCompleted runs after handlerError in every case, even when a subclass's
    // onErrorHandler has taken over the business error.
    handlerError(e);
    onErrorCompleted();
  }
  /**
   * Called last on every error, after any toast or hook has run.
   */
  public abstract void onErrorCompleted();

  /**
   * Called only for a BusinessException, before the code is mapped; returning true skips the
   * default toasts and the onErrorHandled call.
   */
  public boolean onErrorHandler(String errorcode, String errorMsg) {
    return false;
  }

  /**
   * Receives the codes that the switch below routes to the subclass, such as expired login or SMS
   * code errors; it does nothing by default.
   */
  public void onErrorHandled(String errorcode) {
  }

  /**
   * Returning false hides the server's own message in the SMS-code and default cases; the fixed
   * messages are still shown.
   */
  public boolean isAllowLogMsg() {
    return true;
  }

  /**
   * Left empty, so onNext is the one Subscriber callback subclasses must still write, along with
   * onErrorCompleted.
   */
  @Override public void onCompleted() {

  }

  private void handlerError(Throwable e) {
    // ConnectException is a SocketException, so this first test covers both.
    // SocketTimeoutException is not a SocketException and falls through to the next branch.
    if (e instanceof SocketException || e instanceof ConnectException) {
      ToastUtils.show(DoctorHelperApplication.getApp(),"网络好像有点问题~");
    } else if (e instanceof SocketTimeoutException) {
      ToastUtils.show(DoctorHelperApplication.getApp(),"网络超时~");
    } else if (e instanceof HttpException) {
      ToastUtils.show(DoctorHelperApplication.getApp(),"服务器有点问题~");
    } else if (e instanceof BusinessException) {
      LoggerHolder.getLogger().error("businessException",e.toString());
      BusinessException be = (BusinessException) e;
      if (onErrorHandler(be.mBusinessCode, be.mBusinessMsg)) {
        return;
      }

      // The string code is mapped to an ErrorCode constant, and each case then chooses between a
      // fixed toast, the server message, the onErrorHandled hook, or nothing.
      ErrorCode errorCode = ErrrorCodeHelper.convertCodeEnum(be.mBusinessCode);

      switch (errorCode) {
        case UNSUPPORT_OPERATION:
          onErrorHandled(be.mBusinessCode);
          break;
        case UNKNOWN_ERROR:
        case SERVICE_ERROR:
          // Both unknown and service errors show the fixed SERVICE_ERROR message rather than the
          // server's text.
          ToastUtils.show(DoctorHelperApplication.getApp(), ErrorCode.SERVICE_ERROR.msg);
          break;
        case SMS_CODE_IS_INCORRECT:
        case SMS_CODE_IS_EXPIRE:
          onErrorHandled(be.mBusinessCode);
          if (isAllowLogMsg()) {
            // The empty-string prefix makes the argument a String even when the message is null,
            // in which case it shows as "null".
            ToastUtils.show(DoctorHelperApplication.getApp(), "" + be.mBusinessMsg);
          }
          break;
        case PIN_IS_NULL:
          ToastUtils.show(DoctorHelperApplication.getApp(), ErrorCode.PIN_IS_NULL.msg);
          // After the fixed toast, Navigator.showFailureMessage is called with the application
          // context and a null second argument.
          Navigator.showFailureMessage(DoctorHelperApplication.getApp(),null);
          break;
        case ILLEGAL_ARG_ERROR:
        case ILLEGAL_ARG_ERROR_1:
          // Argument errors are only logged at verbose level, and the user sees nothing.
          AppLog.verbose(ErrorCode.SERVICE_ERROR.msg);
          break;

        // This code produces neither a toast nor a log entry.
        case QUERY_DOCTOR_ERROR:
          break;

        case NOT_BOUND_WITH_VALID_CELL_PHONE_NUMBER:
          onErrorHandled(be.mBusinessCode);
          break;
        case LOGIN_INFORMATION_EXPIRED:
          onErrorHandled(be.mBusinessCode);
          break;
        case DOC_UPDATE_NOTHING_AUDIT:
          onErrorHandled(be.mBusinessCode);
          break;
        case DIAG_ORDER_NOT_EXISTS:
          onErrorHandled(be.mBusinessCode);
          break;
        // Any other mapped code shows the server's message, subject to isAllowLogMsg.
        default:
          if (isAllowLogMsg()) {
            ToastUtils.show(DoctorHelperApplication.getApp(), "" + be.mBusinessMsg);
          }
          break;
      }
    } else {
      // Errors of any other type are only printed and logged; no toast is shown.
      e.printStackTrace();
      LoggerHolder.getLogger().error("otherException",e.toString());

    }
  }


  /**
   * A raw OnSubscribe: call receives the subscriber as an Object and never signals it, so
   * subscribing only triggers the toast and logging below for the throwable given at construction.
   */
  public static class SubErrorHandlerOnSubscribe implements Observable.OnSubscribe {
    Throwable e;

    public SubErrorHandlerOnSubscribe(Throwable throwable) {
      e = throwable;
    }

    @Override
    public void call(Object o) {

      // throwable ends at the root cause; e keeps the last throwable that still had a cause
      Throwable throwable = e;
      while (throwable.getCause() != null) {
        e = throwable;
        throwable = throwable.getCause();
      }

      // Network types are tested on the root cause, but HTTP and business types are tested on e.
      // For example, with a BusinessException wrapping an IOException, throwable becomes the
      // IOException, e stays the BusinessException, and the business branch runs. With no cause at
      // all, both refer to the same object.
      if (throwable instanceof SocketException) {
        ToastUtils.show(DoctorHelperApplication.getApp(), "网络好像有点问题~");
      } else if (throwable instanceof ConnectException) {
        ToastUtils.show(DoctorHelperApplication.getApp(), "网络好像有点问题~");
      } else if (throwable instanceof SocketTimeoutException) {
        ToastUtils.show(DoctorHelperApplication.getApp(), "网络超时~");
      } else if (e instanceof HttpException) {
        ToastUtils.show(DoctorHelperApplication.getApp(), "服务器有点问题~");
      } else if (e instanceof BusinessException) {

        LoggerHolder.getLogger().error("businessException11",e.toString());
        BusinessException be = (BusinessException) e;
        // Returning true from the hook ends call at once, which also skips the final log line.
        if (onErrorHandler(be.mBusinessCode, be.mBusinessMsg)) {
          return;
        }
        ErrrorCodeHelper.convertCodeEnum(be.mBusinessCode).ordinal();
      } else {
        LoggerHolder.getLogger().error("otherException",e.toString());

        // The full stack trace of e is rendered into a string for the logger. Closing a
        // StringWriter has no effect, so sw.toString() still returns the text afterwards.
        PrintWriter pw= null;
        StringWriter sw=null;
        try {
          sw = new StringWriter();
          pw = new PrintWriter(sw);
          e.printStackTrace(pw);
          pw.flush();
          sw.flush();
        }finally {
          if(sw!=null){
            try {
              sw.close();
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
          if(pw!=null){
            pw.close();
          }
        }
        LoggerHolder.getLogger().error("otherException",sw.toString());

      }
      // Logged on every path that did not return early, using the root cause's message, which
      // shows as "null" when the message is null.
      LoggerHolder.getLogger().error("SubErrorHandlerOnSubscribe",""+throwable.getMessage());
    }


    /**
     * Returns false by default; a subclass of this nested class overrides it to take over business
     * errors.
     */
    public boolean onErrorHandler(String errorcode, String errorMsg) {
      return false;
    }
  }
}
