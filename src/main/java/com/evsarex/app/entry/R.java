package com.evsarex.app.entry;

public final class R {
}
