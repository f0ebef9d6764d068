/*
 * A mutable record of one transfer outcome for a connection: a success flag, message text and a
 * numeric code.
 */
package com.lannorix.car.widget.wifiTransfer;

final class TransferStatus
{
  final SingleSocketConnection connection;
  boolean success;
  String message;
  int code;

  TransferStatus(SingleSocketConnection paramSingleSocketConnection, boolean paramBoolean, String paramString, int paramInt)
  {
    super();
    this.connection = paramSingleSocketConnection;
    // The defaults are overwritten immediately, so each field ends up holding its constructor
    // argument.
    this.success = false;
    this.message = "";
    this.code = 0;
    this.success = paramBoolean;
    this.message = paramString;
    this.code = paramInt;
  }
}
