/*
 * createCountdown emits a countdown from the given count to 0, one value per second starting at
 * once. For 3 it emits 3, 2, 1, 0 and then completes. A negative count is clamped to 0 and emits a
 * single 0. Values are delivered on the Android main thread.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CountdownObservables {
  public static Observable<Integer> createCountdown(int count) {
    if (count < 0)
      count = 0;

    final int countTime = count;
    return Observable.interval(
        0L,
        1L,
        TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<Long, Integer>() {
          @Override
          public Integer apply(Long increaseTime) {
            return countTime - increaseTime.intValue();
          }
        })
        .take(count + 1);
  }
}
