package com.torbedor.iReader.cartoon;

/**
 * The fee of a cartoon's chapter (area cartoon's), kept by AutoBuyManager for the chapter's download task.
 */
public class BookFeeInfo {
}
