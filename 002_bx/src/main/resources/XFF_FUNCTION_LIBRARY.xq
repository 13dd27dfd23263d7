(: The XBRL formula functions (xff), written for this project in their plainest working form:
   no query of the project calls one yet. :)
module namespace xff = "http://www.xbrl.org/2010/function/formula";
