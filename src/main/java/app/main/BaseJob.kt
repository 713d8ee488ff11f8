/*
 * Abstract base that joins AbstractJob with SuggestionFragment, adding no members.
 */
package app.main

import app.core.AbstractJob
import app.core.SuggestionFragment

abstract class BaseJob : AbstractJob(), SuggestionFragment
