package com.ralriro.flu_bg_active;

public final class R {
  private R() {}
}
