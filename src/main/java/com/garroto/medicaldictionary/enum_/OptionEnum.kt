/*
 * Names the three option choices: language, about and help.
 */
package com.garroto.medicaldictionary.enum_

enum class OptionEnum {
    LANGUAGE,ABOUT,HELP
}
