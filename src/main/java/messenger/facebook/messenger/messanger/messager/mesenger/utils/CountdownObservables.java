package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import java.util.concurrent.TimeUnit;

public class CountdownObservables {
  public static b.a.b_2<Integer> createCountdown(int count) {
    // Negative counts are clamped to 0.
    if (count < 0)
      count = 0;

    final int countTime = count;
    return b.a.b_2.a(
        0L,
        1L,
        TimeUnit.SECONDS)
        .b(b.a.g.a_2.b())
        .a(b.a.a.b.a_2.a())
        .a(new b.a.d.e<Long, Integer>() {
          @Override
          public Integer a(Long increaseTime) {
            // The tick value is subtracted from the start, e.g. count 3 at tick 1 gives 2.
            return countTime - increaseTime.intValue();
          }
        })
        .a(count + 1);
  }
}
