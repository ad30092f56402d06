package com.talnora.template.sdk;

public final class R {
}
