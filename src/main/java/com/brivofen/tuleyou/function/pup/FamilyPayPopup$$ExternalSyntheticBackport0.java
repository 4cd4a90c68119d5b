package com.brivofen.tuleyou.function.pup;

/** @noinspection ALL*/
public final class FamilyPayPopup$$ExternalSyntheticBackport0 {
}
