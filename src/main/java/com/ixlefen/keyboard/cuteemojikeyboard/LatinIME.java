/*
 * Input method service whose behavior comes wholly from KeyboardService.
 */
package com.ixlefen.keyboard.cuteemojikeyboard;

import app.keyboard.main.KeyboardService;

public class LatinIME extends KeyboardService {
}
