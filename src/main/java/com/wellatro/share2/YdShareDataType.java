package com.wellatro.share2;

/**
 * What a share carries: a link (DEFAULT) or a picture (IMAGE).
 */
public enum YdShareDataType {
    DEFAULT, IMAGE
}
