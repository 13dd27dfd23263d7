(: The project's own query functions (iris), written for this project in their plainest working
   form: no query of the project calls one yet. :)
module namespace iris = "http://www.irisbusiness.com/xbrl";
