package com.galmevex.sec.famoco;

public final class R {
   private R() {}
}
