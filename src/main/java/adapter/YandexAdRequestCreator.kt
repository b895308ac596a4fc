/*
 * Holds an AdapterInfo reference, by default the shared AdapterInfo object.
 */
package adapter

class YandexAdRequestCreator(val adapterInfo: AdapterInfo = AdapterInfo)
