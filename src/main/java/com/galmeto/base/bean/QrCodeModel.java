/*
 * Getter only; the address field is null when absent.
 */
package com.galmeto.base.bean;

/** The address of the user's share QR image. */
public class QrCodeModel {
    private String ercode_image;

    public String getErcode_image() { return ercode_image; }
}
