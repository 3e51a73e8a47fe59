package com.pribelor.miviphotovideomaker;

/**
 * CroppyActivity declares a field of this type and never uses it.
 */
public class Rvs {
}
