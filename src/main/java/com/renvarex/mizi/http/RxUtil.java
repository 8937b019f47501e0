/*
 * Supplies RxJava 2 transformers for the Retrofit Flowables. One moves the work to the io pool and
 * the results to the Android main thread. Two others unwrap a CommonResponse by its code, and both
 * use createData to turn one value into a single-item Flowable.
 */
package com.renvarex.mizi.http;

import com.orhanobut.logger.Logger;
import com.renvarex.mizi.http.exception.ApiException;
import com.renvarex.mizi.model.bean.CommonResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

  public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {  //compose简化线程
    return new FlowableTransformer<T, T>() {
      @Override
      public Flowable<T> apply(Flowable<T> tObservable) {
        // subscribeOn decides where the request runs, while observeOn moves only what follows it,
        // so operators placed after this compose run on the main thread.
        return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      }
    };
  }

  public static <T> FlowableTransformer<CommonResponse<T>, T> handleResult() {  //compose判断结果
    return new FlowableTransformer<CommonResponse<T>, T>() {
      @Override
      public Flowable<T> apply(Flowable<CommonResponse<T>> commonResponseObservable) {
        return commonResponseObservable.flatMap(new Function<CommonResponse<T>, Flowable<T>>() {
          @Override
          public Flowable<T> apply(CommonResponse<T> commonResponse) {
            // Only a code of exactly 1 counts as success; any other code, such as 0 with msg
            // "bad", becomes an ApiException carrying "bad" and 0, which ends the stream through
            // onError.
            if (commonResponse.getCode() == 1) {
              return createData(commonResponse.getData());
            } else {
              return Flowable.error(new ApiException(commonResponse.getMsg(),
                      commonResponse.getCode()));
            }
          }
        });
      }
    };
  }


  public static FlowableTransformer<CommonResponse, String> handleStringResult() {  //compose判断结果
    return new FlowableTransformer<CommonResponse, String>() {
      @Override
      public Flowable<String> apply(Flowable<CommonResponse> commonResponseObservable) {
        return commonResponseObservable.flatMap(new Function<CommonResponse, Flowable<String>>() {
          @Override
          public Flowable<String> apply(CommonResponse commonResponse) {
            if (commonResponse.getCode() == 1) {
              // On success this emits the server's msg string instead of data, since a raw
              // CommonResponse has no typed payload.
              return createData(commonResponse.getMsg());
            } else {
              return Flowable.error(new ApiException(commonResponse.getMsg(),
                      commonResponse.getCode()));
            }
          }
        });
      }
    };
  }

  public static <T>Flowable<T> createData(final T t) {
    return Flowable.create(new FlowableOnSubscribe<T>() {
      @Override
      public void subscribe(FlowableEmitter<T> emitter) throws Exception {
        try {
          // RxJava 2 rejects null items, so a null t reaches the subscriber as an error instead of
          // an item; BUFFER holds the single item until the subscriber requests it.
          emitter.onNext(t);
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
          Logger.e(e.getMessage());
        }
      }
    }, BackpressureStrategy.BUFFER);
  }
}
